-- Schema of the database nsr_starcoope: every table that the entities map, plus
-- asignacionclientes and asignacioncajas, in the form that StarCoope's schema updates leave.
SET NAMES utf8mb4;

CREATE TABLE propiedades (
  idpropiedad INT(11) NOT NULL AUTO_INCREMENT PRIMARY KEY,
  descripcion VARCHAR(50) NOT NULL,
  valor VARCHAR(100) NULL,
  tipo INT(11) NOT NULL,
  grupo INT(11) NOT NULL
);

CREATE TABLE terminales (
  idterminal INT(11) NOT NULL AUTO_INCREMENT PRIMARY KEY,
  nombre VARCHAR(100) NOT NULL
);

CREATE TABLE usuarios (
  idusuario INT(11) NOT NULL AUTO_INCREMENT PRIMARY KEY,
  usuario VARCHAR(30) NOT NULL,
  clave VARCHAR(100) NOT NULL,
  idgrupo INT(11) NOT NULL,
  estado INT(11) NOT NULL DEFAULT 1
);

CREATE TABLE permisos (
  idpermiso INT(11) NOT NULL AUTO_INCREMENT PRIMARY KEY,
  idgrupo INT(11) NOT NULL,
  permiso VARCHAR(100) NOT NULL
);

CREATE TABLE bitacora (
  idbitacora INT(11) NOT NULL AUTO_INCREMENT PRIMARY KEY,
  idusuario INT(11) NULL,
  idterminal INT(11) NULL,
  fecha DATE NULL,
  hora TIME NULL,
  descripcion VARCHAR(100) NULL,
  FOREIGN KEY (idusuario) REFERENCES usuarios (idusuario),
  FOREIGN KEY (idterminal) REFERENCES terminales (idterminal)
);

CREATE TABLE localidades (
  idlocalidad INT(11) NOT NULL AUTO_INCREMENT PRIMARY KEY,
  codigo VARCHAR(10) NULL,
  descripcion VARCHAR(100) NOT NULL,
  idraiz INT(11) NULL,
  FOREIGN KEY (idraiz) REFERENCES localidades (idlocalidad)
);

CREATE TABLE clientes (
  idcliente INT(11) NOT NULL AUTO_INCREMENT PRIMARY KEY,
  codigo VARCHAR(15) NULL,
  nombres VARCHAR(100) NOT NULL,
  apellidos VARCHAR(100) NOT NULL,
  genero INT(11) NOT NULL,
  dpi VARCHAR(15) NOT NULL,
  nit VARCHAR(15) NOT NULL,
  fechanac DATE NOT NULL,
  idlocalidad INT(11) NOT NULL,
  estadocivil INT(11) NOT NULL,
  direccion VARCHAR(100) NOT NULL,
  telefono VARCHAR(30) NULL,
  email VARCHAR(50) NULL,
  profesion VARCHAR(50) NULL,
  idlocalidadnac INT(11) NOT NULL,
  tipoi INT(11) NOT NULL DEFAULT 1,
  nacionalidad VARCHAR(15) NULL,
  estado INT(11) NOT NULL DEFAULT 1,
  FOREIGN KEY (idlocalidad) REFERENCES localidades (idlocalidad),
  FOREIGN KEY (idlocalidadnac) REFERENCES localidades (idlocalidad)
);

CREATE TABLE personas (
  idpersona INT(11) NOT NULL AUTO_INCREMENT PRIMARY KEY
);

CREATE TABLE datosvarios (
  iddato INT(11) NOT NULL AUTO_INCREMENT PRIMARY KEY,
  descripcion VARCHAR(50) NOT NULL,
  orden INT(11) NOT NULL DEFAULT 0,
  tipo INT(11) NOT NULL
);

CREATE TABLE listadatos (
  idlista INT(11) NOT NULL AUTO_INCREMENT PRIMARY KEY,
  iddato INT(11) NOT NULL,
  descripcion VARCHAR(100) NOT NULL,
  FOREIGN KEY (iddato) REFERENCES datosvarios (iddato)
);

CREATE TABLE asignaciondatos (
  idasignacion INT(11) NOT NULL AUTO_INCREMENT PRIMARY KEY,
  idcliente INT(11) NOT NULL,
  iddato INT(11) NULL,
  valor VARCHAR(100) NULL,
  idlista INT(11) NULL,
  FOREIGN KEY (idcliente) REFERENCES clientes (idcliente),
  FOREIGN KEY (iddato) REFERENCES datosvarios (iddato),
  CONSTRAINT FK_asignaciondatos_idlista FOREIGN KEY (idlista) REFERENCES listadatos (idlista)
);

CREATE TABLE asignacionclientes (
  idasignacion INT(11) NOT NULL AUTO_INCREMENT PRIMARY KEY,
  idcliente INT(11) NULL,
  idpersona INT(11) NULL,
  FOREIGN KEY (idcliente) REFERENCES clientes (idcliente),
  CONSTRAINT FK_asignacionclientes_idpersona FOREIGN KEY (idpersona) REFERENCES personas (idpersona)
);

CREATE TABLE asignacioncajas (
  idasignacion INT(11) NOT NULL AUTO_INCREMENT PRIMARY KEY,
  idcaja INT(11) NULL
);

CREATE TABLE relacionclientes (
  idrelacion INT(11) NOT NULL AUTO_INCREMENT PRIMARY KEY,
  idcliente INT(11) NOT NULL,
  idpersona INT(11) NULL,
  identidad INT(11) NULL,
  orden SMALLINT NULL,
  FOREIGN KEY (idcliente) REFERENCES clientes (idcliente),
  CONSTRAINT FK_relacionclientes_idpersona FOREIGN KEY (idpersona) REFERENCES personas (idpersona)
);

CREATE TABLE referencias (
  idreferencia INT(11) NOT NULL AUTO_INCREMENT PRIMARY KEY,
  idcliente INT(11) NOT NULL,
  FOREIGN KEY (idcliente) REFERENCES clientes (idcliente)
);

CREATE TABLE firmas (
  idfirma INT(11) NOT NULL AUTO_INCREMENT PRIMARY KEY,
  idcliente INT(11) NOT NULL,
  FOREIGN KEY (idcliente) REFERENCES clientes (idcliente)
);

CREATE TABLE asignacioneconomica (
  idasignacion INT(11) NOT NULL AUTO_INCREMENT PRIMARY KEY,
  idcliente INT(11) NOT NULL,
  estado INT(11) NOT NULL DEFAULT 1,
  FOREIGN KEY (idcliente) REFERENCES clientes (idcliente)
);

-- the log of an economic assignment goes with it when deleteData removes the assignment
CREATE TABLE bitacoraive (
  idbitacora INT(11) NOT NULL AUTO_INCREMENT PRIMARY KEY,
  idasignacion INT(11) NOT NULL,
  fecha DATE NULL,
  hora TIME NULL,
  descripcion VARCHAR(100) NULL,
  FOREIGN KEY (idasignacion) REFERENCES asignacioneconomica (idasignacion) ON DELETE CASCADE
);

CREATE TABLE detalleingresos (
  iddetalle INT(11) NOT NULL AUTO_INCREMENT PRIMARY KEY,
  idasignacion INT(11) NOT NULL,
  monto DOUBLE NOT NULL DEFAULT 0,
  FOREIGN KEY (idasignacion) REFERENCES asignacioneconomica (idasignacion)
);

CREATE TABLE detalleegresos (
  iddetalle INT(11) NOT NULL AUTO_INCREMENT PRIMARY KEY,
  idasignacion INT(11) NOT NULL,
  monto DOUBLE NOT NULL DEFAULT 0,
  FOREIGN KEY (idasignacion) REFERENCES asignacioneconomica (idasignacion)
);

CREATE TABLE documentos (
  iddocumento INT(11) NOT NULL AUTO_INCREMENT PRIMARY KEY,
  descripcion VARCHAR(50) NOT NULL,
  tipo INT(11) NOT NULL
);

CREATE TABLE definiciones (
  iddefinicion INT(11) NOT NULL AUTO_INCREMENT PRIMARY KEY,
  monto DOUBLE NOT NULL
);

CREATE TABLE solicitudes (
  idsolicitud INT(11) NOT NULL AUTO_INCREMENT PRIMARY KEY,
  numero INT(11) NOT NULL,
  fecha DATE NOT NULL,
  tipo INT(11) NOT NULL,
  idcliente INT(11) NOT NULL,
  iddocumento INT(11) NOT NULL,
  iddefinicion INT(11) NULL,
  FOREIGN KEY (idcliente) REFERENCES clientes (idcliente),
  FOREIGN KEY (iddocumento) REFERENCES documentos (iddocumento),
  FOREIGN KEY (iddefinicion) REFERENCES definiciones (iddefinicion)
);

CREATE TABLE cuentas (
  idcuenta INT(11) NOT NULL AUTO_INCREMENT PRIMARY KEY,
  numero VARCHAR(20) NOT NULL,
  fechaing DATE NOT NULL,
  estado INT(11) NOT NULL DEFAULT 1,
  idsolicitud INT(11) NOT NULL,
  iddocumento INT(11) NOT NULL,
  FOREIGN KEY (idsolicitud) REFERENCES solicitudes (idsolicitud),
  FOREIGN KEY (iddocumento) REFERENCES documentos (iddocumento)
);

CREATE TABLE movcuentas (
  idmovcuenta INT(11) NOT NULL AUTO_INCREMENT PRIMARY KEY,
  idcuenta INT(11) NOT NULL,
  fecha DATE NOT NULL,
  FOREIGN KEY (idcuenta) REFERENCES cuentas (idcuenta)
);

CREATE TABLE detallemovcuenta (
  iddetalle INT(11) NOT NULL AUTO_INCREMENT PRIMARY KEY,
  idmovcuenta INT(11) NOT NULL,
  tipo INT(11) NOT NULL,
  ingreso DOUBLE NOT NULL DEFAULT 0,
  egreso DOUBLE NOT NULL DEFAULT 0,
  FOREIGN KEY (idmovcuenta) REFERENCES movcuentas (idmovcuenta)
);
